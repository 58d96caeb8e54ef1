// Stand-in for the Facebook SDK's codeless ViewIndexer (its uploads go to Facebook's servers): keeps the last view tree it was handed.
package com.facebook.appevents.codeless;

public class ViewIndexer {
    public String lastTree;

    /** Sends a screen's view tree: here it is kept. */
    public static void a(String tree, ViewIndexer indexer) {
        indexer.lastTree = tree;
    }
}
