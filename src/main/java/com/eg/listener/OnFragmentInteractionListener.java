package com.eg.listener;

public interface OnFragmentInteractionListener {
    /**
     * Callback with no arguments, so it says nothing about what was clicked.
     */
    void onClick();
}
