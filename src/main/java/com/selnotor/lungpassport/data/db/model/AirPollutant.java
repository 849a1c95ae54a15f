/*
 * Plain holder for one pollutant reading: a local id, the link to its parent pollution record, a
 * name and a concentration.
 */
package com.selnotor.lungpassport.data.db.model;

public class AirPollutant {
    private Long localId;
    /**
     * Pollution.getPollutants loads its list by matching this field against the pollution record's
     * airPollutionId, so a pollutant belongs to whichever Pollution has that id.
     */
    private Long pollutantForeignId;
    private String name;
    /**
     * A primitive float, so an unset concentration reads as 0, not null.
     */
    private float concentration;

    public AirPollutant(Long localId, Long pollutantForeignId, String name, float concentration) {
        this.localId = localId;
        this.pollutantForeignId = pollutantForeignId;
        this.name = name;
        this.concentration = concentration;
    }

    public AirPollutant() {
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getPollutantForeignId() {
        return pollutantForeignId;
    }

    public void setPollutantForeignId(Long pollutantForeignId) {
        this.pollutantForeignId = pollutantForeignId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getConcentration() {
        return concentration;
    }

    public void setConcentration(float concentration) {
        this.concentration = concentration;
    }
}
