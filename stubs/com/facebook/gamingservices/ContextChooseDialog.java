// Stand-in for Facebook's gaming context-choose dialog (its work is Facebook's servers'): the request's completion body keeps the response.
package com.facebook.gamingservices;

import com.facebook.GraphResponse;

public class ContextChooseDialog {
    public GraphResponse response;

    public static void a(ContextChooseDialog dialog, GraphResponse response) {
        dialog.response = response;
    }
}
