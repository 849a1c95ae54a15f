/*
 * Entity for one medicine entry: three nullable Long ids, a name, start and end values held as
 * long, type and dosage text, an int time category, and flags for user-generated and taken. Fields
 * are public and also have accessors. Duplicate getters and setters read and write the same two
 * boolean fields.
 */
package com.selnotor.lungpassport.data.db.model;

public class Medicine {

    /**
     * Boxed Long, like the other two id fields, so it can hold null, unlike the primitive fields
     * below.
     */
    private Long medicineId;

    private Long medicineDatabaseId;

    private Long medicineForeignId;

    /**
     * Public fields can be assigned directly; the setters only assign, so both routes give the
     * same result.
     */
    public String name;

    /**
     * Both dates are primitive long, so they read as 0 when never set, never null.
     */
    public long startDate;

    public long endDate;

    public String type;

    public String dosage;

    public int timeCategory;

    public boolean userGenerated;

    /**
     * Both setTaken and setIsTaken assign this field, and both isTaken() and getIsTaken() read it.
     */
    public boolean isTaken;

    public Long getMedicineForeignId() {
        return medicineForeignId;
    }

    public void setMedicineForeignId(Long medicineForeignId) {
        this.medicineForeignId = medicineForeignId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public Long getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(Long medicineId) {
        this.medicineId = medicineId;
    }

    public int getTimeCategory() {
        return timeCategory;
    }

    public void setTimeCategory(int timeCategory) {
        this.timeCategory = timeCategory;
    }

    public boolean isUserGenerated() {
        return userGenerated;
    }

    public void setUserGenerated(boolean userGenerated) {
        this.userGenerated = userGenerated;
    }

    public boolean isTaken() {
        return isTaken;
    }

    public void setTaken(boolean taken) {
        isTaken = taken;
    }

    /**
     * Arguments are positional. startDate and endDate share the type long, and userGenerated and
     * isTaken share boolean, so swapping either pair still compiles.
     */
    public Medicine(Long medicineId, Long medicineDatabaseId,
            Long medicineForeignId, String name, long startDate, long endDate,
            String type, String dosage, int timeCategory, boolean userGenerated,
            boolean isTaken) {
        this.medicineId = medicineId;
        this.medicineDatabaseId = medicineDatabaseId;
        this.medicineForeignId = medicineForeignId;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.dosage = dosage;
        this.timeCategory = timeCategory;
        this.userGenerated = userGenerated;
        this.isTaken = isTaken;
    }

    public Medicine() {
    }

    /**
     * Returns the same field as isUserGenerated.
     */
    public boolean getUserGenerated() {
        return this.userGenerated;
    }

    /**
     * Returns the same field as isTaken().
     */
    public boolean getIsTaken() {
        return this.isTaken;
    }

    /**
     * Has the same effect as setTaken.
     */
    public void setIsTaken(boolean isTaken) {
        this.isTaken = isTaken;
    }

    public Long getMedicineDatabaseId() {
        return this.medicineDatabaseId;
    }

    public void setMedicineDatabaseId(Long medicineDatabaseId) {
        this.medicineDatabaseId = medicineDatabaseId;
    }
}
