/*
 * Gson model for one diagnostic result, read in one pass from a JSON object whose keys are the
 * @SerializedName values. The top level holds summary texts, dates, ids and a state meter. It
 * nests the inner classes below: per-measure pairs in DetailedHealthStateModel, chart series in
 * DiseaseDynamicsCharts, auscultation points in AuscultationResult, disease entries in
 * DiseaseDiagnosticResultsModel and a two-level symptom tree in SymptomModel. No method computes
 * anything; each getter returns its field and each setter replaces it, and most fields are also
 * public. A missing key keeps the Java default: null for objects, lists and boxed numbers, and 0
 * or false for primitives.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiagnosticResultResponse {

    /**
     * Holds the same BreatheNoiseData items as ClassificationResponse's "Data" list, here under
     * "Records", and is null if absent.
     */
    @Expose
    @SerializedName("Records")
    public List<BreatheNoiseData> records;
    /**
     * The key "AllAuscultationResults" maps to a list, while the key "AuscultationResults" below
     * maps to a single object. Gson fails with a syntax error if an array arrives where an object
     * is expected, so the two must not be swapped.
     */
    @Expose
    @SerializedName("AllAuscultationResults")
    public List<AuscultationResult> allAuscultationResult;
    @Expose
    @SerializedName("AuscultationResults")
    public AuscultationResult auscultationResult;
    /**
     * A single State/Value pair. The list of similar pairs that also carry ids is overallResults,
     * under "OverallStates".
     */
    @Expose
    @SerializedName("OverallResult")
    public HealthStatePointModel overallResult;
    /**
     * Link, Recommendation, OverallResultDescription and Summary are plain strings passed through
     * unchanged. Each is null when its key is absent, so display code needs a fallback.
     */
    @Expose
    @SerializedName("Link")
    public String link;
    /**
     * A boxed Long, so an absent "Date" stays null rather than 0. getEpoch() can then return null,
     * and unboxing that to a long throws a NullPointerException.
     */
    @Expose
    @SerializedName("Date")
    public Long epoch;
    @Expose
    @SerializedName("Recommendation")
    public String recommendation;
    @Expose
    @SerializedName("OverallResultDescription")
    public String overallDescription;
    /**
     * Read as one object holding two series, and null as a whole when absent, in which case
     * neither series exists.
     */
    @Expose
    @SerializedName("DiseaseDynamicsChart")
    public DiseaseDynamicsCharts diseaseDynamicsCharts;
    /**
     * Null, not empty, when "StateCharacteristics" is missing.
     */
    @Expose
    @SerializedName("StateCharacteristics")
    public List<StateCharacteristics> stateCharacteristics;
    /**
     * Each HealthStateModel here carries an Id, unlike the single overallResult pair. The Java
     * name differs from overallResult only by its trailing s, so take care not to mix them up.
     */
    @Expose
    @SerializedName("OverallStates")
    public List<HealthStateModel> overallResults;
    /**
     * Boxed like epoch, so null means the key was absent.
     */
    @Expose
    @SerializedName("DiagnosticResultId")
    public Long diagnosticResultId;
    /**
     * The Java name differs from the "DiseaseDiagnosticResults" key; read it through
     * getProbableReasons().
     */
    @Expose
    @SerializedName("DiseaseDiagnosticResults")
    public List<DiseaseDiagnosticResultsModel> probableReasons;
    /**
     * The only top-level field without public access. It is package-private, so code outside this
     * package must use getDetailedHealthState().
     */
    @Expose
    @SerializedName("DetailedHealthState")
    DetailedHealthStateModel detailedHealthState;
    /**
     * A primitive int, so a missing "StateMeter" reads as 0 and cannot be told apart from a real
     * 0.
     */
    @Expose
    @SerializedName("StateMeter")
    public int stateMeter;
    /**
     * Each entry may carry its own "Children" list, so walking the symptoms takes two nested
     * loops.
     */
    @Expose
    @SerializedName("Symptoms")
    public List<SymptomModel> symptoms;
    @Expose
    @SerializedName("Summary")
    public String summary;
    /**
     * A primitive int code that is 0 when absent; this class does not interpret its values.
     */
    @Expose
    @SerializedName("MeasurementType")
    public int measurementType;

    public List<BreatheNoiseData> getRecords() {
        return records;
    }

    public void setRecords(List<BreatheNoiseData> records) {
        this.records = records;
    }

    public List<HealthStateModel> getOverallResults() {
        return overallResults;
    }

    public void setOverallResults(List<HealthStateModel> overallResults) {
        this.overallResults = overallResults;
    }

    public int getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(int measurementType) {
        this.measurementType = measurementType;
    }

    public List<AuscultationResult> getAllAuscultationResult() {
        return allAuscultationResult;
    }

    public void setAllAuscultationResult(List<AuscultationResult> allAuscultationResult) {
        this.allAuscultationResult = allAuscultationResult;
    }

    public Long getDiagnosticResultId() {
        return diagnosticResultId;
    }

    public void setDiagnosticResultId(Long diagnosticResultId) {
        this.diagnosticResultId = diagnosticResultId;
    }

    public Long getEpoch() {
        return epoch;
    }

    public void setEpoch(Long epoch) {
        this.epoch = epoch;
    }

    public String getOverallDescription() {
        return overallDescription;
    }

    public void setOverallDescription(String overallDescription) {
        this.overallDescription = overallDescription;
    }

    public AuscultationResult getAuscultationResult() {
        return auscultationResult;
    }

    public void setAuscultationResult(AuscultationResult auscultationResult) {
        this.auscultationResult = auscultationResult;
    }

    public HealthStatePointModel getOverallResult() {
        return overallResult;
    }

    public void setOverallResult(HealthStatePointModel overallResult) {
        this.overallResult = overallResult;
    }

    public List<StateCharacteristics> getStateCharacteristics() {
        return stateCharacteristics;
    }

    public void setStateCharacteristics(List<StateCharacteristics> stateCharacteristics) {
        this.stateCharacteristics = stateCharacteristics;
    }

    public DiseaseDynamicsCharts getDiseaseDynamicsCharts() {
        return diseaseDynamicsCharts;
    }

    public void setDiseaseDynamicsCharts(DiseaseDynamicsCharts diseaseDynamicsCharts) {
        this.diseaseDynamicsCharts = diseaseDynamicsCharts;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public List<SymptomModel> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomModel> symptoms) {
        this.symptoms = symptoms;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getStateMeter() {
        return stateMeter;
    }

    public void setStateMeter(int stateMeter) {
        this.stateMeter = stateMeter;
    }

    public List<DiseaseDiagnosticResultsModel> getProbableReasons() {
        return probableReasons;
    }

    public void setProbableReasons(List<DiseaseDiagnosticResultsModel> probableReasons) {
        this.probableReasons = probableReasons;
    }


    public DetailedHealthStateModel getDetailedHealthState() {
        return detailedHealthState;
    }

    public void setDetailedHealthState(DetailedHealthStateModel detailedHealthState) {
        this.detailedHealthState = detailedHealthState;
    }


    /**
     * State/Value pair reused for every entry of DetailedHealthStateModel and for overallResult.
     * State is a boxed Integer and can be null when its key is missing, while value is a primitive
     * double that defaults to 0.0. For example, {"Value": 2.5} gives state null and value 2.5.
     */
    public class HealthStatePointModel {
        @Expose
        @SerializedName("State")
        public Integer state;
        @Expose
        @SerializedName("Value")
        public double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }

    /**
     * Holds the same State and Value as HealthStatePointModel plus an Id. It is a separate class,
     * so one cannot be passed where the other is expected. The Id is a primitive long and reads as
     * 0 when absent.
     */
    public class HealthStateModel {
        @Expose
        @SerializedName("Value")
        public double value;
        @Expose
        @SerializedName("State")
        public Integer state;
        @Expose
        @SerializedName("Id")
        public long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }

    /**
     * Per-measure values for one result. The two peak-flow readings are plain ints, and every
     * other field is a HealthStatePointModel that is null when its key is missing, so each must be
     * null-checked before its state or value is read.
     */
    public class DetailedHealthStateModel {
        /**
         * Primitive int, as is peakFlowEvening. A missing key reads as 0, and a fractional JSON
         * number such as 310.5 makes Gson fail instead of rounding.
         */
        @Expose
        @SerializedName("PeakFlowMorning")
        public int peakFlowMorning;
        @Expose
        @SerializedName("PeakFlowEvening")
        public int peakFlowEvening;
        @Expose
        @SerializedName("AsthmaEmergencyMedicines")
        public HealthStatePointModel asthmaEmergencyMedicines;
        @Expose
        @SerializedName("AsthmaControl")
        public HealthStatePointModel asthmaControl;
        @Expose
        @SerializedName("Dyspnea")
        public HealthStatePointModel dyspnea;
        @Expose
        @SerializedName("OverallHealth")
        public HealthStatePointModel overallHealth;
        /**
         * Like the others, this is a State/Value pair and not a bare count, so the number sits in
         * value as a double.
         */
        @Expose
        @SerializedName("CigarettesCount")
        public HealthStatePointModel cigarettesCount;
        @Expose
        @SerializedName("Mood")
        public HealthStatePointModel mood;
        @Expose
        @SerializedName("Cough")
        public HealthStatePointModel cough;
        @Expose
        @SerializedName("Phlegm")
        public HealthStatePointModel phlegm;
        @Expose
        @SerializedName("Weakness")
        public HealthStatePointModel weakness;
        @Expose
        @SerializedName("ChestPain")
        public HealthStatePointModel chestPain;
        @Expose
        @SerializedName("Temperature")
        public HealthStatePointModel temperature;
        @Expose
        @SerializedName("AsthmaBasicTherapy")
        public HealthStatePointModel asthmaBasicTherapy;
        @Expose
        @SerializedName("CopdEmergencyMedicines")
        public HealthStatePointModel copdEmergencyMedicines;
        @Expose
        @SerializedName("CopdBasicTherapy")
        public HealthStatePointModel copdBasicTherapy;
        @Expose
        @SerializedName("PhysicalActivity")
        public HealthStatePointModel physicalActivity;

        public int getPeakFlowMorning() {
            return peakFlowMorning;
        }

        public void setPeakFlowMorning(int peakFlowMorning) {
            this.peakFlowMorning = peakFlowMorning;
        }

        public int getPeakFlowEvening() {
            return peakFlowEvening;
        }

        public void setPeakFlowEvening(int peakFlowEvening) {
            this.peakFlowEvening = peakFlowEvening;
        }

        public HealthStatePointModel getCigarettesCount() {
            return cigarettesCount;
        }

        public void setCigarettesCount(HealthStatePointModel cigarettesCount) {
            this.cigarettesCount = cigarettesCount;
        }

        public HealthStatePointModel getAsthmaControl() {
            return asthmaControl;
        }

        public void setAsthmaControl(HealthStatePointModel asthmaControl) {
            this.asthmaControl = asthmaControl;
        }

        public HealthStatePointModel getAsthmaEmergencyMedicines() {
            return asthmaEmergencyMedicines;
        }

        public void setAsthmaEmergencyMedicines(HealthStatePointModel asthmaEmergencyMedicines) {
            this.asthmaEmergencyMedicines = asthmaEmergencyMedicines;
        }

        public HealthStatePointModel getAsthmaBasicTherapy() {
            return asthmaBasicTherapy;
        }

        public void setAsthmaBasicTherapy(HealthStatePointModel asthmaBasicTherapy) {
            this.asthmaBasicTherapy = asthmaBasicTherapy;
        }

        public HealthStatePointModel getDyspnea() {
            return dyspnea;
        }

        public void setDyspnea(HealthStatePointModel dyspnea) {
            this.dyspnea = dyspnea;
        }

        public HealthStatePointModel getMood() {
            return mood;
        }

        public void setMood(HealthStatePointModel mood) {
            this.mood = mood;
        }

        public HealthStatePointModel getCough() {
            return cough;
        }

        public void setCough(HealthStatePointModel cough) {
            this.cough = cough;
        }

        public HealthStatePointModel getPhysicalActivity() {
            return physicalActivity;
        }

        public void setPhysicalActivity(HealthStatePointModel physicalActivity) {
            this.physicalActivity = physicalActivity;
        }

        public HealthStatePointModel getCopdEmergencyMedicines() {
            return copdEmergencyMedicines;
        }

        public void setCopdEmergencyMedicines(HealthStatePointModel copdEmergencyMedicines) {
            this.copdEmergencyMedicines = copdEmergencyMedicines;
        }

        public HealthStatePointModel getCopdBasicTherapy() {
            return copdBasicTherapy;
        }

        public void setCopdBasicTherapy(HealthStatePointModel copdBasicTherapy) {
            this.copdBasicTherapy = copdBasicTherapy;
        }

        public HealthStatePointModel getOverallHealth() {
            return overallHealth;
        }

        public void setOverallHealth(HealthStatePointModel overallHealth) {
            this.overallHealth = overallHealth;
        }

        public HealthStatePointModel getTemperature() {
            return temperature;
        }

        public void setTemperature(HealthStatePointModel temperature) {
            this.temperature = temperature;
        }

        public HealthStatePointModel getPhlegm() {
            return phlegm;
        }

        public void setPhlegm(HealthStatePointModel phlegm) {
            this.phlegm = phlegm;
        }

        public HealthStatePointModel getWeakness() {
            return weakness;
        }

        public void setWeakness(HealthStatePointModel weakness) {
            this.weakness = weakness;
        }

        public HealthStatePointModel getChestPain() {
            return chestPain;
        }

        public void setChestPain(HealthStatePointModel chestPain) {
            this.chestPain = chestPain;
        }
    }

    /**
     * One disease entry with a name, a description, a probability and an article reference.
     * Probability is a plain double copied as sent, with no range check or scaling in this class.
     */
    public class DiseaseDiagnosticResultsModel {

        @Expose
        @SerializedName("Description")
        public String description;
        @Expose
        @SerializedName("Name")
        public String name;
        @Expose
        @SerializedName("Probability")
        public double probability;
        @Expose
        @SerializedName("ArticleLink")
        public String articleLink;
        /**
         * ArticleId is read into atricleId, and the accessors keep that spelling as getAtricleId
         * and setAtricleId, while articleLink uses the usual one.
         */
        @Expose
        @SerializedName("ArticleId")
        public String atricleId;

        public String getArticleLink() {
            return articleLink;
        }

        public void setArticleLink(String articleLink) {
            this.articleLink = articleLink;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getProbability() {
            return probability;
        }

        public void setProbability(double probability) {
            this.probability = probability;
        }

        public String getAtricleId() {
            return atricleId;
        }

        public void setAtricleId(String atricleId) {
            this.atricleId = atricleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Leaf of the symptom tree: a name and an IsDangerous flag. The boolean follows the JavaBean
     * pattern, so its accessors are isDangerous() and setDangerous(), not getIsDangerous().
     */
    public class SymptomCharacteristicModel {
        @Expose
        @SerializedName("Name")
        public String name;
        @Expose
        @SerializedName("IsDangerous")
        public boolean isDangerous;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isDangerous() {
            return isDangerous;
        }

        public void setDangerous(boolean dangerous) {
            isDangerous = dangerous;
        }
    }

    /**
     * Top level of the two-level symptom tree. Each symptom has its own IsDangerous flag and reads
     * its "Children" list into characteristics. The flags are independent, and nothing here
     * derives the parent's flag from its children's.
     */
    public class SymptomModel {

        @Expose
        @SerializedName("Name")
        public String name;
        @Expose
        @SerializedName("Children")
        public List<SymptomCharacteristicModel> characteristics;
        /**
         * A primitive boolean, so an absent key reads as false.
         */
        @Expose
        @SerializedName("IsDangerous")
        public boolean isDangerous;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public List<SymptomCharacteristicModel> getCharacteristics() {
            return characteristics;
        }

        public void setCharacteristics(List<SymptomCharacteristicModel> characteristics) {
            this.characteristics = characteristics;
        }

        public boolean isDangerous() {
            return isDangerous;
        }

        public void setDangerous(boolean dangerous) {
            isDangerous = dangerous;
        }
    }

    /**
     * One chart point made of two ints, Day and Value. Unlike HealthStatePointModel, the value is
     * an int, so Gson accepts 3 or 3.0 but fails on 3.5 instead of truncating it.
     */
    public class ChartPointModel {
        @Expose
        @SerializedName("Day")
        public int day;
        @Expose
        @SerializedName("Value")
        public int value;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Two series of ChartPointModel read from "UserDynamics" and "AverageDynamics". Nothing here
     * checks that they have the same length or matching days, so code that plots them together
     * must align them itself.
     */
    public class DiseaseDynamicsCharts {

        @Expose
        @SerializedName("UserDynamics")
        public List<ChartPointModel> userDynamics;
        @Expose
        @SerializedName("AverageDynamics")
        public List<ChartPointModel> averageDynamics;

        public List<ChartPointModel> getAverageDynamics() {
            return averageDynamics;
        }

        public void setAverageDynamics(List<ChartPointModel> averageDynamics) {
            this.averageDynamics = averageDynamics;
        }

        public List<ChartPointModel> getUserDynamics() {
            return userDynamics;
        }

        public void setUserDynamics(List<ChartPointModel> userDynamics) {
            this.userDynamics = userDynamics;
        }
    }

    /**
     * One characteristic with a description, an article id, an integer Type code and a Value kept
     * as a String. Gson also accepts a JSON number or boolean for Value and stores its text, so 42
     * becomes "42".
     */
    public class StateCharacteristics {
        @Expose
        @SerializedName("Description")
        public String description;
        @Expose
        @SerializedName("ArticleId")
        public String articleId;
        @Expose
        @SerializedName("Type")
        public Integer type;
        @Expose
        @SerializedName("Value")
        public String value;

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

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * The accessors for the Type field are named getCharacteristicType and
         * setCharacteristicType rather than getType. The boxed Integer is null when "Type" is
         * absent.
         */
        public Integer getCharacteristicType() {
            return type;
        }

        public void setCharacteristicType(Integer type) {
            this.type = type;
        }
    }

    /**
     * One point of an AuscultationResult: a description with boxed State and Location codes, each
     * null when its key is missing. This class does not define what the codes mean.
     */
    public class AuscultationAveragePoint {

        @Expose
        @SerializedName("Description")
        public String description;
        @Expose
        @SerializedName("State")
        public Integer state;
        @Expose
        @SerializedName("Location")
        public Integer location;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getLocation() {
            return location;
        }

        public void setLocation(Integer location) {
            this.location = location;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }

    /**
     * Groups the points of one recording with a BreathAnalysis text and a RecordDate kept as a
     * boxed Long that is null when absent. Instances arrive either singly under
     * "AuscultationResults" or as elements of "AllAuscultationResults".
     */
    public class AuscultationResult {

        @Expose
        @SerializedName("Points")
        public List<AuscultationAveragePoint> points;
        @Expose
        @SerializedName("BreathAnalysis")
        public String breathAnalysis;
        @Expose
        @SerializedName("RecordDate")
        public Long recordEpoch;

        public Long getRecordEpoch() {
            return recordEpoch;
        }

        public void setRecordEpoch(Long recordEpoch) {
            this.recordEpoch = recordEpoch;
        }

        public String getBreathAnalysis() {
            return breathAnalysis;
        }

        public void setBreathAnalysis(String breathAnalysis) {
            this.breathAnalysis = breathAnalysis;
        }

        public List<AuscultationAveragePoint> getPoints() {
            return points;
        }

        public void setPoints(List<AuscultationAveragePoint> points) {
            this.points = points;
        }
    }
}
