package model;

/**
 * The status that app.net.SwitchMapHolder's table is indexed by. The tree tells neither its
 * constants' names nor their number beyond the holder's comment (more than one; the first is the
 * one the table marks), so they are named by their place.
 */
public enum Status {
    FIRST,
    OTHER
}
