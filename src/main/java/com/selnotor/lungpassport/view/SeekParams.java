package com.selnotor.lungpassport.view;

/**
 * What a listener gets while the seek bar moves.
 */
public class SeekParams {
    public int progress;
}
