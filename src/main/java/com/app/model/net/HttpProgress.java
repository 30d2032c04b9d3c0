package com.app.model.net;

/**
 * Listens to an upload's progress. Every step is optional, so callers may pass an empty one.
 */
public class HttpProgress {
}
