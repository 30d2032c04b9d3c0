package com.app.msg;

/**
 * Told of each new message that arrives.
 */
public interface IMsgObserver {
}
