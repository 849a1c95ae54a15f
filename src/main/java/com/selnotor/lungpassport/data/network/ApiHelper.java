/*
 * Declares the app's network calls as one interface, each taking a request model and answering
 * with a response model. Most return an RxJava Observable that emits the response; some return an
 * Rx2ANRequest or a plain ANRequest, leaving it to the caller how to run the request and read its
 * result. getApiHeader exposes the shared header object that carries the access token.
 */
package com.selnotor.lungpassport.data.network;

import com.androidnetworking.common.ANRequest;
import com.selnotor.lungpassport.data.network.model.AddProfileRequest;
import com.selnotor.lungpassport.data.network.model.AddProfileResponse;
import com.selnotor.lungpassport.data.network.model.AirQualityResponse;
import com.selnotor.lungpassport.data.network.model.BaseResponse;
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

import io.reactivex.Observable;

public interface ApiHelper {

    /**
     * Returns the ApiHeader whose ProtectedApiHeader holds the token serialized under
     * Authorization.
     */
    ApiHeader getApiHeader();

    Observable<BaseResponse> getVerificationCode(VerificationCodeRequest request);

    Observable<BaseResponse> validatePhoneNumber(ValidatePhoneNumberRequest request);

    Observable<TokenValidationResponse> validateGoogleToken(GoogleTokenValidationRequest request);

    Observable<TokenValidationResponse> validateFacebookToken(FacebookTokenValidationRequest request);

    Observable<IsRegisteredResponse> isPhoneRegistered(PhoneRegisteredRequest request);

    Observable<IsRegisteredResponse> isSocialRegistered(SocialRegisteredRequest request);

    /**
     * Returns the request object rather than an Observable, so the caller picks the response type
     * and how to run it; refreshToken, register, classify and updatePassword work the same way.
     */
    Rx2ANRequest login(LoginRequest request);

    /**
     * Takes the same request type as getTimelyQuestionnaire but returns the request itself instead
     * of an Observable.
     */
    Rx2ANRequest getTimelyQuestionnaireSync(QuestionnaireFirstStageRequest request);

    /**
     * Returns a plain ANRequest, as refreshTokenSync does, and shares MedicineRequest with
     * addMedicine and editMedicine.
     */
    ANRequest editMedicineSync(MedicineRequest request);

    Observable<TutorialResponse> createTutorial(TutorialAddRequest request);

    Observable<TutorialResponse> finishTutorialTutorial(TutorialFinishRequest request);

    /**
     * refreshToken and refreshTokenSync take the same RefreshTokenRequest and differ only in the
     * request type they return.
     */
    Rx2ANRequest refreshToken(RefreshTokenRequest request);

    ANRequest refreshTokenSync(RefreshTokenRequest request);

    Rx2ANRequest register(RegisterRequest request);

    Observable<EmailByPhoneResponse> getEmailByPhone(EmailByPhoneRequest request);

    Observable<LinkSentResponse> sendPasswordLink(ResetPasswordLinkRequest request);

    /**
     * Shares UpdateProfileResponse with updateProfile(UpdateProfileRequest).
     */
    Observable<UpdateProfileResponse> updateUserInfo(UpdateUserRequest request);

    Observable<BaseResponse> deleteProfiles(DeleteProfileRequest request);

    /**
     * updateProfile is overloaded: this one takes UpdateProfileRequest and emits
     * UpdateProfileResponse, while the UpdateDataRequest one emits ProfileResponse, so the
     * argument's static type picks the call.
     */
    Observable<UpdateProfileResponse> updateProfile(UpdateProfileRequest request);

    Observable<AddProfileResponse> addProfile(AddProfileRequest request);

    /**
     * The only call here that takes no argument.
     */
    Observable<OrganizationsRepsonse> getOrganizations();

    Observable<AirQualityResponse> getAirPollution(PollutionRequest request);

    /**
     * Takes its values as raw strings and emits a String rather than a response model, unlike the
     * other calls.
     */
    Observable<String> getAirPollen(String lat, String lon, String key);

    /**
     * These first two take QuestionnaireFirstStageRequest and the clarification call takes
     * QuestionnaireRequest; all three emit QuestionnaireResponse.
     */
    Observable<QuestionnaireResponse> getDiagnosticQuestionnaire(QuestionnaireFirstStageRequest request);

    Observable<QuestionnaireResponse> getTimelyQuestionnaire(QuestionnaireFirstStageRequest request);

    Observable<QuestionnaireResponse> getDiagnosticQuestionnaireClarification(QuestionnaireRequest request);

    /**
     * getDiagnosticResult, getTimelyResult and uploadLungSoundRecords all emit
     * DiagnosticResultResponse, so one handler type can consume all three.
     */
    Observable<DiagnosticResultResponse> getDiagnosticResult(QuestionnaireRequest request);

    Observable<DiagnosticResultResponse> getTimelyResult(QuestionnaireRequest request);

    /**
     * Takes a LungSoundsRequestPrototype rather than a model named as a request.
     */
    Observable<DiagnosticResultResponse> uploadLungSoundRecords(LungSoundsRequestPrototype prototype);

    Rx2ANRequest classify(ClassificationRequest request);

    Observable<BaseResponse> updateFirebaseToken(FirebaseTokenRequest request);

    Observable<WebLinkResponse> getWebLink(WebLinkRequest request);

    /**
     * Takes the same UpdateDataRequest as the second updateProfile but emits
     * TreatmentSchemeResponse instead of ProfileResponse.
     */
    Observable<TreatmentSchemeResponse> updateTherapy(UpdateDataRequest request);

    Observable<ProfileResponse> updateProfile(UpdateDataRequest request);

    Observable<GetLastNewsResponse> getLatestNews(GetLastNewsRequest request);

    /**
     * addMedicine and editMedicine take the same MedicineRequest and both emit MedicineResponse.
     */
    Observable<MedicineResponse> addMedicine(MedicineRequest request);

    Observable<MedicineResponse> editMedicine(MedicineRequest request);

    /**
     * deleteMedicine, logout and deleteAccount emit only a BaseResponse, like the verification and
     * phone validation calls.
     */
    Observable<BaseResponse> deleteMedicine(DeleteMedicineRequest request);

    Observable<BaseResponse> logout(LogoutRequest request);

    Observable<BaseResponse> deleteAccount(UserRequest request);

    Rx2ANRequest updatePassword(UpdatePasswordRequest request);
}
