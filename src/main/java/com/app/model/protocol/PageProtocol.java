/*
 * Four read-only counters beside the error fields: the page number, the page count, rows per page
 * and total rows; subclasses add the page's own list.
 */
package com.app.model.protocol;

/**
 * A reply that is one page of a longer list; passed back to ask for the next page.
 */
public class PageProtocol extends BaseProtocol {
	private int current_page;
	private int total_pages;
	private int per_page;
	private int total_entries;

	public int getCurrent_page() {
		return current_page;
	}

	public int getTotal_pages() {
		return total_pages;
	}

	public int getPer_page() {
		return per_page;
	}

	public int getTotal_entries() {
		return total_entries;
	}
}
