/*
 * A page of a gift rank list, one GiftChartItemB per row.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GiftChartItemB;

import java.util.List;

public class GiftChartP extends PageProtocol {
	private List<GiftChartItemB> list;

	public List<GiftChartItemB> getList() {
		return list;
	}
}
