/*
 * Builds the authentication and HTTP objects as one chain. An Auth0 account from AppConfig feeds a
 * credentials manager backed by SharedPreferences. That manager backs both a header source and an
 * error handler, which together make the HeaderInterceptor. The interceptor, a base URL and a
 * Boolean flag make the Retrofit instance, and every API interface here is a Retrofit proxy
 * created from it. The module keeps no fields, so each call builds a new object, with config
 * values read at call time.
 */
package app.di;

import android.content.Context;

import app.auth.header.HeaderSource;
import app.auth.header.BannerTextSource;
import app.auth.header.ErrorHandler;
import app.auth.header.ServiceEndpoints;
import app.auth.header.CommonHeaderProvider;
import app.auth.header.SessionCredentialsHolder;
import app.network2.ApiClientFactory;
import app.network2.HeaderInterceptor;
import app.ui.AppConfig;
import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import zenvirel.api.AttachmentApi;
import zenvirel.api.ContactsApi;
import zenvirel.api.DocumentApi;
import zenvirel.api.FileApi;
import zenvirel.api.HubSpotApi;
import com.zalvetra.zenvirel.remote.service.UserService;
import zenvirel.api.OtpApi;
import zenvirel.api.ProductApi;
import api.UserApi;
import zenvirel.api.PurchaseApi;
import zenvirel.api.RoleColorApi;
import zenvirel.api.SignatureApi;
import zenvirel.api.ZenviRelService;
import zenvirel.api.VerifyOtpApi;
import retrofit2.Retrofit;

public class AuthModule {

  public Auth0 provideAuth0(Context context) {
    // Client id and auth domain are both read from the AppConfig singleton on every call, not
    // cached in the module.
    return new Auth0(AppConfig.getInstance().getClientId(), AppConfig.getInstance().getAuthDomain());
  }

  public String getApiDomain() {
    return AppConfig.getInstance().getApiBaseUrl();
  }

  public Boolean provideDefaultFlag() {
    return false;
  }

  /**
   * Like each Retrofit-backed method below, this returns a proxy whose calls use the base URL and
   * interceptor that the given Retrofit was built with.
   */
  public ContactsApi provideAuthComponent(Retrofit retrofit) {
    return retrofit.create(ContactsApi.class);
  }

  /**
   * SecureCredentialsManager encrypts what it stores in SharedPreferencesStorage for this context,
   * and renews credentials through an AuthenticationAPIClient bound to the same Auth0 account.
   */
  public BaseCredentialsManager provideCredentialsManager(Context context, Auth0 auth0) {
    return new SecureCredentialsManager(context,
            new AuthenticationAPIClient(auth0), new SharedPreferencesStorage(context));
  }

  /**
   * Both arguments are built below from the same credentials manager and context, so headers and
   * error handling share one stored session.
   */
  public HeaderInterceptor provideSessionStore(HeaderSource remoteAuthClient, ErrorHandler localAuthClient) {
    return new HeaderInterceptor(remoteAuthClient, localAuthClient);
  }

  public BannerTextSource provideAuthApi() {
    return new ServiceEndpoints();
  }

  public DocumentApi provideDocumentApi(Retrofit retrofit) {
    return retrofit.create(DocumentApi.class);
  }

  public FileApi provideFileApi(Retrofit retrofit) {
    return retrofit.create(FileApi.class);
  }

  /**
   * Plain GsonBuilder defaults: no field naming policy, and null fields are left out when
   * serializing.
   */
  public Gson provideGson() {
    return new GsonBuilder().create();
  }

  public HubSpotApi provideHubSpotApi(Retrofit retrofit) {
    return retrofit.create(HubSpotApi.class);
  }

  public UserService provideLegacyApi(Retrofit retrofit) {
    // The service is created, but no instance is handed out.
    retrofit.create(UserService.class);
    return null;
  }

  public OtpApi provideOtpApi(Retrofit retrofit) {
    return retrofit.create(OtpApi.class);
  }

  public AttachmentApi provideAttachmentApi(Retrofit retrofit) {
    return retrofit.create(AttachmentApi.class);
  }

  public UserApi provideProfileApi(Retrofit retrofit) {
    return retrofit.create(UserApi.class);
  }

  /**
   * Returns AppConfig's IAP config URL under this name.
   */
  public String getApiKey() {
    return AppConfig.getInstance().getIapConfigUrl();
  }

  public ProductApi provideProductApi(Retrofit retrofit) {
    return retrofit.create(ProductApi.class);
  }

  public PurchaseApi providePurchaseApi(Retrofit retrofit) {
    return retrofit.create(PurchaseApi.class);
  }

  /**
   * How the Boolean flag and the interceptor are applied is left to
   * ApiClientFactory.createRetrofit.
   */
  public Retrofit provideRetrofit(String apiDomain,
                                  Boolean isDefaultCertAlias,
                                  HeaderInterceptor interceptor) {
    return ApiClientFactory.createRetrofit(apiDomain, isDefaultCertAlias, interceptor);
  }

  public SignatureApi provideSignatureApi(Retrofit retrofit) {
    return retrofit.create(SignatureApi.class);
  }

  public RoleColorApi provideRoleColorApi(Retrofit retrofit) {
    return retrofit.create(RoleColorApi.class);
  }

  /**
   * CommonHeaderProvider and SessionCredentialsHolder each wrap the same credentials manager and
   * context, so they read one shared credential store.
   */
  public HeaderSource provideRemoteAuthClient(BaseCredentialsManager credentialsManager, Context context) {
    return new CommonHeaderProvider(credentialsManager, context);
  }

  public VerifyOtpApi provideVerifyOtpApi(Retrofit retrofit) {
    return retrofit.create(VerifyOtpApi.class);
  }

  public ZenviRelService provideSigningApi(Retrofit retrofit) {
    return retrofit.create(ZenviRelService.class);
  }

  public ErrorHandler provideLocalAuthClient(BaseCredentialsManager credentialsManager, Context context) {
    return new SessionCredentialsHolder(credentialsManager, context);
  }
}
