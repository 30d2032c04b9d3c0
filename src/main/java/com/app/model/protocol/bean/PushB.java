package com.app.model.protocol.bean;

/**
 * A push notice.
 */
public class PushB {
}
