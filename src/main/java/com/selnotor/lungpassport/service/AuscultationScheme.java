/*
 * Enum with two constants, LIGHT and FULL, naming the auscultation schemes.
 */
package com.selnotor.lungpassport.service;

public enum AuscultationScheme {
    LIGHT,
    FULL
}
