/*
 * Callback interface that controllers use to hand back a request's reply.
 */
package com.app.controller;

/**
 * Receives a request's parsed reply on the main thread, or null when the request failed.
 */
public interface RequestDataCallback<T> {

	public void dataCallback(T obj);
}
