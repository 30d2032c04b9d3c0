/*
 * Mutable reply describing a newer app version: softs holds where it can be fetched, feature its
 * description, and the two booleans how the update is to happen. Setters let callers fill in or
 * change an instance themselves.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * A newer version of the app: where to get it and what it brings.
 */
public class SoftVersionP extends BaseProtocol {
	private List<String> softs;
	private String feature;
	private boolean force_update;
	private boolean update_directly;

	public List<String> getSofts() {
		return softs;
	}

	public void setSofts(List<String> softs) {
		this.softs = softs;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public boolean isForce_update() {
		return force_update;
	}

	public void setForce_update(boolean force_update) {
		this.force_update = force_update;
	}

	public void setUpdate_directly(boolean update_directly) {
		this.update_directly = update_directly;
	}
}
