package com.app.register;

/**
 * The register widget as its presenter sees it.
 */
public interface IRegisterView extends IRegisterWidgetView {
}
