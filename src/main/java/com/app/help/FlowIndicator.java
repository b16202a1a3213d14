package com.app.help;

/**
 * Indicators also get page-switch callbacks through ViewSwitchListener, so an implementation
 * handles both scrolling and switching.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Set the current ViewFlow.
     * 
     * @param view
     *            {@link ViewFlow}
     */
    public void setViewFlow(ViewFlow view);

    /**
     * The scroll position has been changed.
     * 
     * @param h
     *            current horizontal scroll origin
     * @param v
     *            current vertical scroll origin
     * @param oldh
     *            previous horizontal scroll origin
     * @param oldv
     *            previous vertical scroll origin
     */
    public void onScrolled(int h, int v, int oldh, int oldv);
}
