/*
 * Photos start as an empty list and are added through the list that getPhotos returns.
 */
package com.app.model.form;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos a photo page shows.
 */
public class PhotoForm extends Form {
	private List<String> photos = new ArrayList<String>();

	public List<String> getPhotos() {
		return photos;
	}
}
