/*
 * Holds one characteristic record: two Long ids, an article id, a description, a type and a string
 * value, with a no-argument and a full constructor plus getters and setters. The nested converter
 * stores the type as the enum constant's name. The enum also carries a numeric id with a lookup
 * that falls back to VALUE.
 */
package com.selnotor.lungpassport.data.db.model;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StateCharacteristic {
    private Long characteristicId;
    private Long stateCharacteristicsForeignId;
    private String articleId;
    private String description;
    private CharacteristicType type;
    private String value;

    public StateCharacteristic(Long characteristicId,
            Long stateCharacteristicsForeignId, String articleId,
            String description, CharacteristicType type, String value) {
        this.characteristicId = characteristicId;
        this.stateCharacteristicsForeignId = stateCharacteristicsForeignId;
        this.articleId = articleId;
        this.description = description;
        this.type = type;
        this.value = value;
    }

    public StateCharacteristic() {
    }

    public Long getCharacteristicId() {
        return characteristicId;
    }

    public void setCharacteristicId(Long characteristicId) {
        this.characteristicId = characteristicId;
    }

    public Long getStateCharacteristicsForeignId() {
        return stateCharacteristicsForeignId;
    }

    public void setStateCharacteristicsForeignId(Long stateCharacteristicsForeignId) {
        this.stateCharacteristicsForeignId = stateCharacteristicsForeignId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CharacteristicType getType() {
        return type;
    }

    public void setType(CharacteristicType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Stores the constant's name, such as "PARTOF", not its numeric id. Renaming a constant
     * therefore breaks reading rows already saved under the old name.
     */
    static class CharacteristicTypeConverter implements PropertyConverter<CharacteristicType, String> {

        @Override
        public CharacteristicType convertToEntityProperty(String databaseValue) {
            // Enum valueOf is case-sensitive and throws IllegalArgumentException for text that
            // matches no constant.
            return CharacteristicType.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(CharacteristicType entityProperty) {
            return entityProperty.name();
        }
    }

    public enum CharacteristicType {
        /**
         * The numeric ids are 1, 2 and 3. Only getById uses them; the database converter ignores
         * them.
         */
        PERCENT(1), PARTOF(2), VALUE(3);

        public final int id;

        CharacteristicType(int id) {
            this.id = id;
        }

        /**
         * Checks the constants one by one. An unknown id such as 0 or 4 returns VALUE instead of
         * null or an error, so getById(4) gives the same result as getById(3).
         */
        public static CharacteristicType getById(int id) {
            for (CharacteristicType characteristicType : CharacteristicType.values()) {
                if (characteristicType.id == id) {
                    return characteristicType;
                }
            }
            return VALUE;
        }
    }
}
