/*
 * Builds the HTTP requests the app sends to its backend and to an outside pollen service, using
 * the AndroidNetworking and Rx2AndroidNetworking builders. Most methods take a request model and
 * attach the same public headers, computed fresh on each call: language, a fixed Version, platform
 * and the raw timezone offset in minutes. Many also add the protected set from the injected
 * ApiHeader. The model is serialised as a JSON body, query parameters or multipart parts. The
 * method then either maps the reply to a response model through an Observable, or returns the
 * built request for the caller to run and parse. The only shared state is the ApiHeader given at
 * construction.
 */
package com.selnotor.lungpassport.data.network;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotor.lungpassport.data.network.model.AddProfileRequest;
import com.selnotor.lungpassport.data.network.model.AddProfileResponse;
import com.selnotor.lungpassport.data.network.model.AirQualityResponse;
import com.selnotor.lungpassport.data.network.model.BaseResponse;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.data.network.model.ClassificationRequest;
import com.selnotor.lungpassport.data.network.model.DeleteMedicineRequest;
import com.selnotor.lungpassport.data.network.model.DeleteProfileRequest;
import com.selnotor.lungpassport.data.network.model.DiagnosticResultResponse;
import com.selnotor.lungpassport.data.network.model.EmailByPhoneRequest;
import com.selnotor.lungpassport.data.network.model.EmailByPhoneResponse;
import com.selnotor.lungpassport.data.network.model.FacebookTokenValidationRequest;
import com.selnotor.lungpassport.data.network.model.FirebaseTokenRequest;
import com.selnotor.lungpassport.data.network.model.GetLastNewsRequest;
import com.selnotor.lungpassport.data.network.model.GetLastNewsResponse;
import com.selnotor.lungpassport.data.network.model.GoogleTokenValidationRequest;
import com.selnotor.lungpassport.data.network.model.IsRegisteredResponse;
import com.selnotor.lungpassport.data.network.model.LinkSentResponse;
import com.selnotor.lungpassport.data.network.model.LoginRequest;
import com.selnotor.lungpassport.data.network.model.LogoutRequest;
import com.selnotor.lungpassport.data.network.model.LungSoundsRequestPrototype;
import com.selnotor.lungpassport.data.network.model.MedicineRequest;
import com.selnotor.lungpassport.data.network.model.MedicineResponse;
import com.selnotor.lungpassport.data.network.model.OrganizationsRepsonse;
import com.selnotor.lungpassport.data.network.model.PhoneRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.PollutionRequest;
import com.selnotor.lungpassport.data.network.model.ProfileResponse;
import com.selnotor.lungpassport.data.network.model.QuestionnaireFirstStageRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.data.network.model.RefreshTokenRequest;
import com.selnotor.lungpassport.data.network.model.RegisterRequest;
import com.selnotor.lungpassport.data.network.model.ResetPasswordLinkRequest;
import com.selnotor.lungpassport.data.network.model.SocialRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.TokenValidationResponse;
import com.selnotor.lungpassport.data.network.model.TreatmentSchemeResponse;
import com.selnotor.lungpassport.data.network.model.TutorialAddRequest;
import com.selnotor.lungpassport.data.network.model.TutorialFinishRequest;
import com.selnotor.lungpassport.data.network.model.TutorialResponse;
import com.selnotor.lungpassport.data.network.model.UpdateDataRequest;
import com.selnotor.lungpassport.data.network.model.UpdatePasswordRequest;
import com.selnotor.lungpassport.data.network.model.UpdateProfileRequest;
import com.selnotor.lungpassport.data.network.model.UpdateProfileResponse;
import com.selnotor.lungpassport.data.network.model.UpdateUserRequest;
import com.selnotor.lungpassport.data.network.model.UserRequest;
import com.selnotor.lungpassport.data.network.model.ValidatePhoneNumberRequest;
import com.selnotor.lungpassport.data.network.model.VerificationCodeRequest;
import com.selnotor.lungpassport.data.network.model.WebLinkRequest;
import com.selnotor.lungpassport.data.network.model.WebLinkResponse;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppApiHelper implements ApiHelper {
    /**
     * Holds the protected header set. Each protected method calls getProtectedApiHeader on it
     * while building its request, so every request picks up whatever the holder returns at that
     * moment.
     */
    private final ApiHeader mApiHeader;

    /**
     * The header holder is the only dependency, supplied by the injection graph. No further setup
     * is needed before any request method is called.
     */
    @Inject
    public AppApiHelper(ApiHeader apiHeader) {
        // Assigned once. The field is final, so the holder cannot be replaced after construction.
        mApiHeader = apiHeader;
    }

    /**
     * Exposes the injected holder through the ApiHelper interface, so code outside can reach the
     * same instance these requests read from.
     */
    @Override
    public ApiHeader getApiHeader() {
        return mApiHeader;
    }

    /**
     * Posts the VerificationCodeRequest as JSON with only the public headers, no protected ones,
     * and parses the reply into a BaseResponse.
     */
    @Override
    public Observable<BaseResponse> getVerificationCode(VerificationCodeRequest request) {
        // Header values are recomputed on every call. Accept-Language is the default locale's
        // language code, such as en. Timezone is the zone's raw offset converted from milliseconds
        // to whole minutes: UTC+3 gives 10,800,000 ms, sent as 180, and UTC-3:30 gives -12,600,000
        // ms, sent as -210. The raw offset leaves out daylight saving, so a UTC+1 zone still
        // reports 60 in summer.
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/GetVerificationCode")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(BaseResponse.class);
    }

    /**
     * Same public-header JSON post as getVerificationCode, aimed at the phone validation endpoint.
     * It sends a ValidatePhoneNumberRequest and parses a BaseResponse.
     */
    @Override
    public Observable<BaseResponse> validatePhoneNumber(ValidatePhoneNumberRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/ValidatePhoneNumber ")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(BaseResponse.class);
    }

    /**
     * Sends the Google token model with the public headers and maps the reply to
     * TokenValidationResponse. validateFacebookToken returns the same type, so callers can handle
     * both sign-in paths with one response model.
     */
    @Override
    public Observable<TokenValidationResponse> validateGoogleToken(GoogleTokenValidationRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/ValidateGoogleToken")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(TokenValidationResponse.class);
    }

    /**
     * Works like validateGoogleToken, but its header chain adds no Accept-Language, so the server
     * receives only Version, X-Platform, Timezone and the content type here.
     */
    @Override
    public Observable<TokenValidationResponse> validateFacebookToken(FacebookTokenValidationRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/ValidateFacebookToken")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(TokenValidationResponse.class);
    }

    /**
     * Public-header check of a phone number, parsed into IsRegisteredResponse. isSocialRegistered
     * shares this response type.
     */
    @Override
    public Observable<IsRegisteredResponse> isPhoneRegistered(PhoneRegisteredRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/IsPhoneRegistered")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(IsRegisteredResponse.class);
    }

    /**
     * Counterpart of isPhoneRegistered for social accounts: same headers and response type, but a
     * SocialRegisteredRequest body and a different endpoint.
     */
    @Override
    public Observable<IsRegisteredResponse> isSocialRegistered(SocialRegisteredRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/IsSocialRegistered")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(IsRegisteredResponse.class);
    }

    /**
     * Returns the built Rx2ANRequest rather than an Observable, so the caller picks the parsed
     * type and when the call runs. Nothing is sent by this method.
     */
    @Override
    public Rx2ANRequest login(LoginRequest request) {
        // build() only assembles the request with the public headers and JSON body. Execution and
        // parsing happen wherever the caller uses the returned object.
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/Login")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build();
    }

    /**
     * Same endpoint, headers and body as getTimelyQuestionnaire, but returned unparsed so the
     * caller decides how to execute it. The two methods build the same call and need to be kept
     * matching.
     */
    @Override
    public Rx2ANRequest getTimelyQuestionnaireSync(QuestionnaireFirstStageRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/Questionnaire/Timely")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .setContentType("application/json;charset=UTF-8")
                .build();
    }

    /**
     * Uses the plain AndroidNetworking builder, so the result is an ANRequest with no Observable
     * attached. It posts the same MedicineRequest body with the same headers, protected set
     * included, as editMedicine.
     */
    @Override
    public ANRequest editMedicineSync(MedicineRequest request) {
        // With no Rx2 builder here, the request is run through the ANRequest's own execution
        // methods by whoever receives it.
        return AndroidNetworking.post("https://mobile.breathapp.example/api/treatment/EditMedicine")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build();
    }

    /**
     * Protected JSON post that creates a tutorial and parses TutorialResponse. Unlike
     * finishTutorialTutorial, its header chain has no X-Platform entry.
     */
    @Override
    public Observable<TutorialResponse> createTutorial(TutorialAddRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/Tutorial/Add")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(TutorialResponse.class);
    }

    /**
     * Counterpart of createTutorial for finishing a tutorial. It sends the full header set,
     * X-Platform included, and returns the same TutorialResponse type.
     */
    @Override
    public Observable<TutorialResponse> finishTutorialTutorial(TutorialFinishRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/Tutorial/Finish")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(TutorialResponse.class);
    }

    /**
     * Builds the token refresh call with only the public headers and the RefreshTokenRequest body.
     * It leaves out the protected set and returns the unexecuted Rx2ANRequest.
     */
    @Override
    public Rx2ANRequest refreshToken(RefreshTokenRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/RefreshToken")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                    String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build();
    }

    /**
     * Same refresh request as refreshToken, built with the plain AndroidNetworking builder so it
     * yields an ANRequest usable without RxJava. Changes to the endpoint or headers must be made
     * in both methods.
     */
    @Override
    public ANRequest refreshTokenSync(RefreshTokenRequest request) {
        return AndroidNetworking.post("https://mobile.breathapp.example/api/account/RefreshToken")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build();
    }

    /**
     * Registration post with the public headers only. Like login, it is returned unexecuted so the
     * caller chooses the parsed type.
     */
    @Override
    public Rx2ANRequest register(RegisterRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/Registration")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build();
    }

    /**
     * Public-header lookup keyed by the EmailByPhoneRequest body. The reply is parsed into
     * EmailByPhoneResponse.
     */
    @Override
    public Observable<EmailByPhoneResponse> getEmailByPhone(EmailByPhoneRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/GetEmailByPhone")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(EmailByPhoneResponse.class);
    }

    /**
     * Public-header request for a password reset link. Accept-Language is added before the content
     * type here, and the reply maps to LinkSentResponse.
     */
    @Override
    public Observable<LinkSentResponse> sendPasswordLink(ResetPasswordLinkRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/SendPasswordLink")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(LinkSentResponse.class);
    }

    /**
     * Updates account data with the protected headers. The reply shares the UpdateProfileResponse
     * type with updateProfile(UpdateProfileRequest).
     */
    @Override
    public Observable<UpdateProfileResponse> updateUserInfo(UpdateUserRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/Update")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(UpdateProfileResponse.class);
    }

    /**
     * Protected post that sends a DeleteProfileRequest. The outcome comes back only as a
     * BaseResponse.
     */
    @Override
    public Observable<BaseResponse> deleteProfiles(DeleteProfileRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/profile/Delete")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(BaseResponse.class);
    }

    /**
     * The compiler picks this overload for an UpdateProfileRequest argument. It posts profile
     * changes and yields UpdateProfileResponse, whereas the UpdateDataRequest overload below reads
     * profile data and yields ProfileResponse.
     */
    @Override
    public Observable<UpdateProfileResponse> updateProfile(UpdateProfileRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/profile/Update")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(UpdateProfileResponse.class);
    }

    /**
     * Creates a profile with the protected headers and parses the reply into AddProfileResponse.
     */
    @Override
    public Observable<AddProfileResponse> addProfile(AddProfileRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/profile/Add")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(AddProfileResponse.class);
    }

    /**
     * Protected post that takes no argument and parses the reply into OrganizationsRepsonse,
     * spelled as the model class is.
     */
    @Override
    public Observable<OrganizationsRepsonse> getOrganizations() {
        // There is no addApplicationJsonBody in this chain, so only the headers and content type
        // go out with the post.
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/profile/GetOrganizations")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .build().getObjectObservable(OrganizationsRepsonse.class);
    }

    /**
     * GET whose query string comes from the PollutionRequest object, through the library's
     * object-to-map conversion of its fields. This chain adds no headers, neither the public nor
     * the protected ones.
     */
    @Override
    public Observable<AirQualityResponse> getAirPollution(PollutionRequest request) {
        return Rx2AndroidNetworking.get("https://mobile.breathapp.example/api/Breezometer/GetAirQuality")
                .addQueryParameter(request)
                .build().getObjectObservable(AirQualityResponse.class);
    }

    /**
     * Calls the outside pollen service directly instead of the app backend. It passes lat, lon and
     * the caller-supplied key as query parameters, exactly as given. The reply comes back as an
     * unparsed String, so the caller must parse it.
     */
    @Override
    public Observable<String> getAirPollen(String lat, String lon, String key) {
        return Rx2AndroidNetworking.get("https://api.breezometer.com/pollen/real-time/")
                .addQueryParameter("lat", lat)
                .addQueryParameter("lon", lon)
                .addQueryParameter("key", key)
                .build().getStringObservable();
    }

    /**
     * Fetches the first-stage diagnostic questionnaire with the protected headers, parsed into
     * QuestionnaireResponse. The clarification and result calls below take a QuestionnaireRequest
     * instead of this first-stage model.
     */
    @Override
    public Observable<QuestionnaireResponse> getDiagnosticQuestionnaire(QuestionnaireFirstStageRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/Questionnaire/Diagnostic")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .setContentType("application/json;charset=UTF-8")
                .build().getObjectObservable(QuestionnaireResponse.class);
    }

    /**
     * Observable form of getTimelyQuestionnaireSync, parsed into QuestionnaireResponse. The two
     * build the same request and must stay identical in endpoint, headers and body.
     */
    @Override
    public Observable<QuestionnaireResponse> getTimelyQuestionnaire(QuestionnaireFirstStageRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/Questionnaire/Timely")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .setContentType("application/json;charset=UTF-8")
                .build().getObjectObservable(QuestionnaireResponse.class);
    }

    /**
     * Posts a QuestionnaireRequest and receives the clarifying questionnaire in the same
     * QuestionnaireResponse shape as the first-stage calls.
     */
    @Override
    public Observable<QuestionnaireResponse> getDiagnosticQuestionnaireClarification(QuestionnaireRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/Questionnaire/GetClarifyingQuestionnaire")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(QuestionnaireResponse.class);
    }

    /**
     * Posts a QuestionnaireRequest for diagnostic results, parsed into DiagnosticResultResponse.
     * uploadLungSoundRecords returns the same type.
     */
    @Override
    public Observable<DiagnosticResultResponse> getDiagnosticResult(QuestionnaireRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/Questionnaire/GetDiagnosticResults")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(DiagnosticResultResponse.class);
    }

    /**
     * Timely counterpart of getDiagnosticResult: the same request and response types, but a
     * different endpoint.
     */
    @Override
    public Observable<DiagnosticResultResponse> getTimelyResult(QuestionnaireRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/Questionnaire/GetTimelyResults")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(DiagnosticResultResponse.class);
    }

    /**
     * Multipart upload in which every field is a text part with no file. Null values become empty
     * strings rather than being left out, so the server always receives the same eight parts.
     */
    @Override
    public Observable<DiagnosticResultResponse> uploadLungSoundRecords(LungSoundsRequestPrototype prototype) {
        // The TypeToken captures List<BreatheNoiseData>, so Gson serialises the Data list with its
        // declared element type.
        Type listType = new TypeToken<List<BreatheNoiseData>>() {}.getType();

        // Worked values: a DiagnosticResultId of 42 is sent as 42, while -1 is sent as an empty
        // part. A null format, serial or data becomes an empty string. MeasurementType sends the
        // id field of the measurement type. Priority.HIGH asks the library to schedule this
        // request ahead of lower-priority ones.
        return Rx2AndroidNetworking.upload("https://mobile.breathapp.example/api/UploadAuscultation")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addMultipartParameter("Format", prototype.getFormat() != null ? prototype.getFormat() : "")
                .addMultipartParameter("SampleRate", Integer.toString(prototype.getSampleRate()))
                .addMultipartParameter("ProfileId", Long.toString(prototype.getProfileId()))
                .addMultipartParameter("ModelType", Long.toString(prototype.getModelType()))
                .addMultipartParameter("StethoscopeSerialId", prototype.getDeviceSerial() != null ? prototype.getDeviceSerial() : "")
                .addMultipartParameter("Data", prototype.getData() != null ? new Gson().toJson(prototype.getData(), listType) : "")
                .addMultipartParameter("MeasurementType", prototype.getMeasurementType() != null ? Integer.toString(prototype.getMeasurementType().id) : "")
                .addMultipartParameter("DiagnosticResultId", prototype.getDiagnosticResultId() != -1 ? Long.toString(prototype.getDiagnosticResultId()) : "")
                .setPriority(Priority.HIGH)
                .build().getObjectObservable(DiagnosticResultResponse.class);
    }

    /**
     * Builds a multipart request for one recorded point and returns it unexecuted. The builder is
     * held in a variable so TutorialId can be added conditionally before build.
     */
    @Override
    public Rx2ANRequest classify(ClassificationRequest request) {
        // The audio file part is named by the point number: point 3 gives a part named 3. Date is
        // the device clock in epoch milliseconds when this method runs, not when the request is
        // executed. getFilePath must not return null, because the File constructor throws
        // NullPointerException on a null path.
        Rx2ANRequest.MultiPartBuilder multiPartRequest = Rx2AndroidNetworking.upload("https://mobile.breathapp.example/api/uploadAuscultation/ProcessLungPart")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addMultipartParameter("Format", request.getFormat() != null ? request.getFormat() : "")
                .addMultipartParameter("Date", Long.toString(System.currentTimeMillis()))
                .addMultipartParameter("SampleRate", Integer.toString(request.getSampleRate()))
                .addMultipartParameter("ProfileId", Long.toString(request.getProfileId()))
                .addMultipartParameter("ModelType", Long.toString(request.getModelType()))
                .addMultipartFile(Integer.toString(request.getPointNumber()), new File(request.getFilePath()))
                .setPriority(Priority.HIGH);

        // TutorialId is added only for positive ids. An id of 0 or below leaves the part out
        // entirely instead of sending it empty.
        if (request.getTutorialId() > 0) {
            multiPartRequest.addMultipartParameter("TutorialId", Long.toString(request.getTutorialId()));
        }

        // build() comes after the optional part, so TutorialId is included whenever it was added
        // above.
        return multiPartRequest
                .build();
    }

    /**
     * Sends the FirebaseTokenRequest with the protected headers. The outcome is reported through
     * BaseResponse.
     */
    @Override
    public Observable<BaseResponse> updateFirebaseToken(FirebaseTokenRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/UpdateDeviceRegistrationToken")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(BaseResponse.class);
    }

    /**
     * Protected post of a WebLinkRequest, parsed into WebLinkResponse.
     */
    @Override
    public Observable<WebLinkResponse> getWebLink(WebLinkRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/profile/GetWebLink")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(WebLinkResponse.class);
    }

    /**
     * Posts to the GetTreatment endpoint and parses a TreatmentSchemeResponse. The same
     * UpdateDataRequest type drives updateProfile(UpdateDataRequest) below.
     */
    @Override
    public Observable<TreatmentSchemeResponse> updateTherapy(UpdateDataRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/treatment/GetTreatment")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(TreatmentSchemeResponse.class);
    }

    /**
     * The compiler picks this overload for an UpdateDataRequest argument. It requests profile data
     * and yields ProfileResponse, unlike the UpdateProfileRequest overload, which yields
     * UpdateProfileResponse.
     */
    @Override
    public Observable<ProfileResponse> updateProfile(UpdateDataRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/profile/GetProfileData")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(ProfileResponse.class);
    }

    /**
     * Protected post of a GetLastNewsRequest, parsed into GetLastNewsResponse.
     */
    @Override
    public Observable<GetLastNewsResponse> getLatestNews(GetLastNewsRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/profile/GetLatestNews")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(GetLastNewsResponse.class);
    }

    /**
     * Adds a medicine entry and parses MedicineResponse. It shares the MedicineRequest model with
     * editMedicine and editMedicineSync.
     */
    @Override
    public Observable<MedicineResponse> addMedicine(MedicineRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/treatment/AddMedicine")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(MedicineResponse.class);
    }

    /**
     * Observable form of editMedicineSync. Both send the same protected headers and body to the
     * same endpoint, so a change to one must be made to the other.
     */
    @Override
    public Observable<MedicineResponse> editMedicine(MedicineRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/treatment/EditMedicine")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(MedicineResponse.class);
    }

    /**
     * Takes its own DeleteMedicineRequest model and reports only through BaseResponse.
     */
    @Override
    public Observable<BaseResponse> deleteMedicine(DeleteMedicineRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/treatment/DeleteMedicine")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(BaseResponse.class);
    }

    /**
     * Built with the protected headers as getProtectedApiHeader returns them at call time. Any
     * clearing of those headers must come after this request is built, or the logout goes out
     * without them.
     */
    @Override
    public Observable<BaseResponse> logout(LogoutRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/Logout")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(BaseResponse.class);
    }

    /**
     * Protected post with a UserRequest body. The reply is a BaseResponse.
     */
    @Override
    public Observable<BaseResponse> deleteAccount(UserRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/DeleteAccount")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders(mApiHeader.getProtectedApiHeader())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build().getObjectObservable(BaseResponse.class);
    }

    /**
     * Sent with only the public headers and returned unexecuted, like login and register, so the
     * caller chooses the parsed type.
     */
    @Override
    public Rx2ANRequest updatePassword(UpdatePasswordRequest request) {
        return Rx2AndroidNetworking.post("https://mobile.breathapp.example/api/account/UpdatePassword")
                .setContentType("application/json;charset=UTF-8")
                .addHeaders("Accept-Language", Locale.getDefault().getLanguage())
                .addHeaders("Version", "1.3.23")
                .addHeaders("X-Platform", "Android")
                .addHeaders("Timezone",
                        String.valueOf(TimeUnit.MINUTES.convert(new GregorianCalendar().getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS)))
                .addApplicationJsonBody(request)
                .build();
    }
}
