/*
 * Fetches the template role colour codes as a list of strings, with no Authorization header.
 */
package zenvirel.api;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface RoleColorApi {
    @Headers("Content-Encoding: gzip") @GET("v5/library/template/role-color-codes") Single<List<String>> getRoleColorCodes();
}
