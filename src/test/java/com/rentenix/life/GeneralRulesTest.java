/*
 * Pins the GeneralFunctions date helpers and the Prefs store with direct calls. Birthdays from the
 * picker (yyyy-MM-dd) and from Facebook (MM/dd/yyyy) become the same dd MMM yyyy text, and server
 * timestamps are shown in local time. Input that cannot be parsed gives an empty string rather
 * than an exception. Prefs returns stored strings unchanged and round-trips objects, giving the
 * caller's default or null for missing keys.
 */
package com.rentenix.life;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.DataSignUP;
import com.rentenix.life.utils.GeneralFunctions;

import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The date rules of GeneralFunctions and the Prefs store that sign-up, login and the chat list rest on. */
public class GeneralRulesTest extends AppTestBase {

    @Test
    public void dateOfBirthFromPickerAndFacebookAgree() {
        assertEquals("05 Apr 1995", GeneralFunctions.getFormatted("1995-04-05"));
        assertEquals("05 Apr 1995", GeneralFunctions.getFormattedFb("04/05/1995"));
        assertEquals("31 Dec 2000", GeneralFunctions.getFormatted("2000-12-31"));
        assertEquals("", GeneralFunctions.getFormatted(""));
        // Month 13 and day 40 are refused rather than rolled over, so parsing is strict.
        assertEquals("", GeneralFunctions.getFormatted("1995-13-40"));
        // The Facebook parser does not accept a picker-style date.
        assertEquals("", GeneralFunctions.getFormattedFb("1995-04-05"));
        assertEquals("", GeneralFunctions.getFormattedFb(null));
    }

    @Test
    public void serverDatesShowLocalTimeAndDayAndClearTime() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // Kolkata is UTC+5:30, so 14:07:09 UTC becomes 19:37, shown as 07:37 PM in the US
            // locale.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            Locale.setDefault(Locale.US);
            assertEquals("07:37 PM", GeneralFunctions.getFormattedTime("2024-03-05T14:07:09.123Z"));
            assertEquals("05 Mar 2024", GeneralFunctions.getFormattedDate("2024-03-05T14:07:09.123Z"));
            // 20:00 UTC is already the next day in India.
            assertEquals("06 Mar 2024", GeneralFunctions.getFormattedDate("2024-03-05T20:00:00.000Z"));
            assertEquals("", GeneralFunctions.getFormattedTime(""));
            assertEquals("", GeneralFunctions.getFormattedDate("yesterday"));
        } finally {
            // The defaults are restored in finally so a failed assertion does not leave other
            // tests in India's zone and the US locale.
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
        String clear = "2024-03-05T14:07:09.123Z";
        // getIsClear is true only for a time strictly after the clear time: one second later
        // passes, while the day before and the same instant do not.
        assertTrue(GeneralFunctions.getIsClear("2024-03-05T14:07:10.000Z", clear));
        assertFalse(GeneralFunctions.getIsClear("2024-03-04T23:59:59.999Z", clear));
        assertFalse(GeneralFunctions.getIsClear(clear, clear));
    }

    @Test
    public void prefsKeepRawStringsAndObjects() {
        Prefs.with(app).save("push_token", "abc:123");
        assertEquals("abc:123", Prefs.with(app).getString("push_token", ""));
        assertEquals("none", Prefs.with(app).getString("missing", "none"));
        assertNull(Prefs.with(app).getObject("missing", Data.class));

        Data data = new Data();
        data.access_token = "tok";
        data.data = new DataSignUP();
        data.data.name = "Asha";
        Prefs.with(app).save("user_data", data);
        Data back = Prefs.with(app).getObject("user_data", Data.class);
        assertEquals("tok", back.access_token);
        assertEquals("Asha", back.data.name);
    }
}
