/*
 * Only answer is writable, so a pick can be stored on the question itself; id, title, options and
 * wanted stay as the server sent them.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * A love question with its answer options; answer is the chosen option (the wanted one in a
 * user's own set), wanted the one its owner wants.
 */
public class YfQuestionB {
	private int id;
	private String title;
	private List<String> options;
	private int answer;
	private int wanted;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getOptions() {
		return options;
	}

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public int getWanted() {
		return wanted;
	}
}
