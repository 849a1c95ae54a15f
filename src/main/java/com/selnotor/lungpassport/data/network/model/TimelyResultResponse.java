/*
 * Declares no members, so parsing a JSON object into it keeps none of the object's keys.
 */
package com.selnotor.lungpassport.data.network.model;

public class TimelyResultResponse {
}
