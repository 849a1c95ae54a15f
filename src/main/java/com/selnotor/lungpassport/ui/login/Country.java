/*
 * Describes a selectable country with its ISO codes, localized name, calling code and flag image,
 * and builds the full list from the platform's ISO region codes. getAllCountries names each entry
 * in the device language and takes its calling code from libphonenumber. It maps the region
 * through changeFlagCode to a drawable name, and countries with no matching drawable are left out
 * of the list.
 */
package com.selnotor.lungpassport.ui.login;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Country {

    /**
     * The only mutable field; the others are fixed at construction.
     */
    private int flagId;
    private final String iso;
    private final String code;
    private final String name;
    private final String phoneCode;
    private final Drawable flag;

    public Country(String iso, String code, String name, String phoneCode, Drawable flag, int flagId) {
        this.iso = iso;
        this.code = code;
        this.name = name;
        this.phoneCode = phoneCode;
        this.flag = flag;
        this.flagId = flagId;
    }

    public int getFlagId() {
        return flagId;
    }

    public void setFlagId(int flagId) {
        this.flagId = flagId;
    }

    public String getIso() {
        return iso;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public Drawable getFlag() {
        return flag;
    }

    // maps region codes without their own flag drawable to the one to show
    public static String changeFlagCode(String code) {
        // Checks run in sequence on the possibly rewritten code, but no target is also a source,
        // so "MF" becomes "fr" and stays. Unmatched codes come back unchanged, in their original
        // case.
        if(code.equalsIgnoreCase("do")) code = "domin";
        if(code.equalsIgnoreCase("mf")) code = "fr";
        if(code.equalsIgnoreCase("bq")) code = "nl";
        if(code.equalsIgnoreCase("bv")) code = "no";
        if(code.equalsIgnoreCase("pm")) code = "fr";
        if(code.equalsIgnoreCase("gf")) code = "fr";
        if(code.equalsIgnoreCase("re")) code = "fr";
        if(code.equalsIgnoreCase("gp")) code = "fr";
        if(code.equalsIgnoreCase("sh")) code = "gb";
        if(code.equalsIgnoreCase("gs")) code = "gb";
        if(code.equalsIgnoreCase("sj")) code = "no";
        if(code.equalsIgnoreCase("hm")) code = "au";
        if(code.equalsIgnoreCase("tf")) code = "fr";
        if(code.equalsIgnoreCase("wf")) code = "fr";
        if(code.equalsIgnoreCase("yt")) code = "fr";
        if(code.equalsIgnoreCase("um")) code = "us";
        if(code.equalsIgnoreCase("aq")) code = "united_nations";
        if(code.equalsIgnoreCase("nc")) code = "united_nations";
        return code;
    }

    public static List<Country> getAllCountries(Context context) {
        List<Country> list = new ArrayList<>();
        String[] countries = Locale.getISOCountries();
        for (String code : countries) {
            // Pairs the device language with each region, so display names come out in that
            // language.
            Locale locale = new Locale(Locale.getDefault().getLanguage(), code);
            String iso = locale.getISO3Country();
            code = locale.getCountry();
            String name = locale.getDisplayCountry();
            // Entries missing a three-letter code, region or name are skipped.
            if ("".equals(iso) || "".equals(code) || "".equals(name)) {
                continue;
            }
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // libphonenumber returns 0 for regions it does not know, which is stored as "0".
            String phoneCode = Integer.toString(phoneUtil.getCountryCodeForRegion(code));
            String flagCode = changeFlagCode(code);
            // Lower-cased so "US" looks up drawable "us"; getIdentifier returns 0 when no such
            // drawable exists.
            int flagId = context.getResources().getIdentifier(flagCode.toLowerCase(), "drawable", context.getPackageName());
            if (flagId != 0){

                // Each flag drawable is loaded once, when the list is built.
                Drawable flag = AppCompatDrawableManager.get().getDrawable(context, flagId);
                list.add(new Country(iso, code, name, phoneCode, flag, flagId));
            }
        }
        return list;
    }
}
