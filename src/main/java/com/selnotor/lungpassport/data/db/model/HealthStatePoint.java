/*
 * Plain entity holding a numeric value and an AnalysisResult.HealthState, stored by
 * HealthStatePointDao in the details_chart_point table.
 */
package com.selnotor.lungpassport.data.db.model;

public class HealthStatePoint {

    /**
     * Null until the entity is inserted; the DAO then writes the new row id back through
     * setHealthStatePointId.
     */
    private Long healthStatePointId;

    private double value;

    private AnalysisResult.HealthState state;

    /**
     * HealthStatePointDao.readEntity calls this with the cursor columns in the order id, value,
     * state.
     */
    public HealthStatePoint(Long healthStatePointId, double value, AnalysisResult.HealthState state) {
        this.healthStatePointId = healthStatePointId;
        this.value = value;
        this.state = state;
    }

    public HealthStatePoint() {
    }

    public Long getHealthStatePointId() {
        return healthStatePointId;
    }

    public void setHealthStatePointId(Long healthStatePointId) {
        this.healthStatePointId = healthStatePointId;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public AnalysisResult.HealthState getState() {
        return state;
    }

    public void setState(AnalysisResult.HealthState state) {
        this.state = state;
    }
}
