/*
 * One read-only rank row: who the user is (uid, nickname, avatar URL, age), where they stand
 * (rank, score) and a can_ring flag, all as the server sent them.
 */
package com.app.model.protocol.bean;

/**
 * One row of a rank list.
 */
public class GiftChartItemB {
	private String uid;
	private String nickname;
	private String avatar_url;
	private int rank;
	private int score;
	private int age;
	private boolean can_ring;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public int getRank() {
		return rank;
	}

	public int getScore() {
		return score;
	}

	public int getAge() {
		return age;
	}

	public boolean isCan_ring() {
		return can_ring;
	}
}
