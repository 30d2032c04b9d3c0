/*
 * Each row is itself a full GiftNormalP, error fields included.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * A page of the gifts on offer.
 */
public class GiftsP extends PageProtocol {
	private List<GiftNormalP> list;

	public List<GiftNormalP> getList() {
		return list;
	}
}
