/*
 * Carries one URL for a web page to open.
 */
package com.app.model.form;

/**
 * The page a web screen opens.
 */
public class WebForm extends Form {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
