package com.app.register;

/**
 * The provinces and, for each, its cities, for the area wheel.
 */
public class Constants {
	public static String[] _provinces = {};
	public static String[][] _cities = {};
}
