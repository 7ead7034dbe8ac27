/*
 * Holds one signer's template role, the name and email entered for it, and an error message for
 * each field, all set from outside after construction.
 */
package app.inperson;

import android.text.TextUtils;

import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem;

class SignerRow2 {

  private TemplateRoleItem role;
  private String name;
  private String email;
  private String nameError;
  private String emailError;

  public SignerRow2(TemplateRoleItem role) {
    this.role = role;
  }

  public String getEmail() {

    if (!TextUtils.isEmpty(email)) {
      return email.trim();
    }

    return email;
  }

  public String getEmailError() {
    return emailError;
  }

  public String getName() {
    return name;
  }

  public String getNameError() {
    return nameError;
  }

  public TemplateRoleItem getRole() {
    return role;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEmailError(String emailError) {
    this.emailError = emailError;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNameError(String nameError) {
    this.nameError = nameError;
  }
}
