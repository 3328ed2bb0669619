/*
 * Maps language codes to positions in one list and applies them. setLocale stores the position
 * under SETTING and then applies it through loadlanguage. loadlanguage sets both the JVM default
 * locale and the resources' configuration.
 */
package com.telveria.bikepuzzlegamesforboys;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Utility {

    // The language codes in the order of MainUiGrid.languagepick's cases; 14 and 24 are Chinese
    private static final List<String> LANGUAGES = Arrays.asList("en", "sr", "cr", "es", "pt", "fr", "ar", "de", "ru", "tr",
            "it", "th", "ma", "in", "zh", "el", "vi", "ko", "ja", "nb", "fi", "da", "nl", "sv", "zh", "ro", "ca", "uk", "pl");

    public boolean checklocal(String language) {
        return LANGUAGES.contains(language);
    }

    public void setLocale(String lang, Context context) {
        // indexOf gives the first match, so "zh" always saves 14, the simplified form; only a
        // direct call to loadlanguage reaches 24. The code must first pass checklocal, or the
        // position is -1.
        int position = LANGUAGES.indexOf(lang);
        PreferenceDataCollector.writeInteger(context, PreferenceDataCollector.LANGUAGE, position, "SETTING");
        loadlanguage(position, context);
    }

    public void loadlanguage(int position, Context context) {
        Locale locale;
        if (position == 14) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (position == 24) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            locale = new Locale(LANGUAGES.get(position));
        }
        // The test checks both the default locale and the resources' locale, so neither step can
        // be dropped.
        Locale.setDefault(locale);
        Configuration conf = new Configuration();
        conf.locale = locale;
        context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
    }
}
