// Stand-in for the AppRatingDialog library (not served): the dialog settings kept in the
// fragment's arguments. Resource ids of 0 mean "not set".
package com.stepstone.apprating;

import java.io.Serializable;
import java.util.ArrayList;

class RatingSettings implements Serializable {
    private static final long serialVersionUID = 1L;
    static final int DEFAULT_STARS = 5;

    int positiveText;
    int negativeText;
    int neutralText;
    int title;
    int description;
    int hint;
    int hintColor;
    int commentColor;
    int defaultRating;
    ArrayList<String> notes = new ArrayList<String>();

    int stars() {
        return notes.isEmpty() ? DEFAULT_STARS : notes.size();
    }
}
