/*
 * PageProtocol's page counters plus the GiftReceiveB rows, one per gift received on that page.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GiftReceiveB;

import java.util.List;

/**
 * A page of the gifts the user received.
 */
public class GiftReceivesP extends PageProtocol {
	private List<GiftReceiveB> list;

	public List<GiftReceiveB> getList() {
		return list;
	}
}
