/*
 * A page of visitors, each a VisitorB with uid and small avatar.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.VisitorB;

import java.util.List;

public class VisitorsP extends PageProtocol {
	private List<VisitorB> list;

	public List<VisitorB> getList() {
		return list;
	}
}
