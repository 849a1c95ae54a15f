/*
 * Plain data holder for one chart point: its own key, a foreign key that ChartPointDao filters by,
 * a day number, a numeric value and an integer time category. ChartPointDao persists it.
 */
package com.selnotor.lungpassport.data.db.model;

public class ChartPoint {
    private Long chartPointId;
    private Long dynamicsForeignId;

    /**
     * Primitive fields hold 0 after the no-argument constructor runs, and they map to NOT NULL
     * columns.
     */
    private int day;
    private double value;

    private int timeCategory;

    public ChartPoint(Long chartPointId, Long dynamicsForeignId, int day, double value, int timeCategory) {
        this.chartPointId = chartPointId;
        this.dynamicsForeignId = dynamicsForeignId;
        this.day = day;
        this.value = value;
        this.timeCategory = timeCategory;
    }

    public ChartPoint() {
    }

    public int getTimeCategory() {
        return this.timeCategory;
    }

    public void setTimeCategory(int timeCategory) {
        this.timeCategory = timeCategory;
    }


    public Long getChartPointId() {
        return this.chartPointId;
    }


    public void setChartPointId(Long chartPointId) {
        this.chartPointId = chartPointId;
    }

    public Long getDynamicsForeignId() {
        return this.dynamicsForeignId;
    }

    public void setDynamicsForeignId(Long dynamicsForeignId) {
        this.dynamicsForeignId = dynamicsForeignId;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getValue() {
        return this.value;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
