/*
 * Holds one symptom characteristic: its own row id, the id of the Symptom it belongs to, a name
 * and a danger flag. SymptomCharacteristicDao builds instances either through the four-argument
 * constructor or by filling a blank one through the setters.
 */
package com.selnotor.lungpassport.data.db.model;

public class SymptomCharacteristic {
    /**
     * Null until the row is inserted, after which the DAO writes the row id back here.
     */
    private Long symptomCharacteristicId;
    /**
     * Holds the owning Symptom's symptomId, which Symptom.getSymptomCharacteristics passes to the
     * DAO query to find this row.
     */
    private Long symptomCharacteristicForeignId;
    private String name;
    /**
     * Stored as INTEGER 1 or 0 in a NOT NULL column, so unlike the other fields it is never NULL
     * in the database.
     */
    private boolean isDangerous;

    public SymptomCharacteristic(Long symptomCharacteristicId, Long symptomCharacteristicForeignId,
            String name, boolean isDangerous) {
        this.symptomCharacteristicId = symptomCharacteristicId;
        this.symptomCharacteristicForeignId = symptomCharacteristicForeignId;
        this.name = name;
        this.isDangerous = isDangerous;
    }

    public SymptomCharacteristic() {
    }

    public Long getSymptomCharacteristicId() {
        return symptomCharacteristicId;
    }

    public void setSymptomCharacteristicId(Long symptomCharacteristicId) {
        this.symptomCharacteristicId = symptomCharacteristicId;
    }

    public Long getSymptomCharacteristicForeignId() {
        return symptomCharacteristicForeignId;
    }

    public void setSymptomCharacteristicForeignId(Long symptomCharacteristicForeignId) {
        this.symptomCharacteristicForeignId = symptomCharacteristicForeignId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsDangerous() {
        return isDangerous;
    }

    public void setIsDangerous(boolean isDangerous) {
        this.isDangerous = isDangerous;
    }
}
