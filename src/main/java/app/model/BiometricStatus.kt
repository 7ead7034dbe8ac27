package app.model

/**
 * Whether biometric unlock can be used on this device ([first]) and the raw
 * BiometricManager code behind that answer ([second]), so callers can tell the failures apart.
 */
data class BiometricStatus(val first: Boolean, val second: Int)
