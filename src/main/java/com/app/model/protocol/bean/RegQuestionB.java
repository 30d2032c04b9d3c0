/*
 * Read-only: the id names the question, and options lists the answer texts in the order they are
 * offered.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * One question for a new user, with the options to choose from.
 */
public class RegQuestionB {
	private int id;
	private String question;
	private List<String> options;

	public int getId() {
		return id;
	}

	public String getQuestion() {
		return question;
	}

	public List<String> getOptions() {
		return options;
	}
}
