package com.app.model.form;

import java.io.Serializable;

/**
 * A page parameter, handed over with goTo and read back with getParam.
 */
public class Form implements Serializable {
}
