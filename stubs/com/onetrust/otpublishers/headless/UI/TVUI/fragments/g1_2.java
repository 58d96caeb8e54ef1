// Stand-in for a OneTrust TV consent fragment (R8 name): keeps the consent UI events it is told of.
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

import consentui.ConsentUiEvent;
import java.util.ArrayList;
import java.util.List;

public class g1_2 {
    public final List<ConsentUiEvent> events = new ArrayList<>();

    public void a(ConsentUiEvent event) {
        events.add(event);
    }
}
