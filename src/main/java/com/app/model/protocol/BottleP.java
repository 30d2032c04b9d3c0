/*
 * Request and reply in one: callers set the content, its type, a file path and a duration, while
 * the base class carries the reply's error; only file_path can also be read back.
 */
package com.app.model.protocol;

/**
 * A bottle to throw, and the reply to throwing it.
 */
public class BottleP extends BaseProtocol {
	private String content;
	private String content_type;
	private String file_path;
	private int duration;

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(String content_type) {
		this.content_type = content_type;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
