// Stand-in for Firebase's instance id result (Firebase cannot answer here).
package com.google.firebase.iid

/**
 * Firebase's result also has getId; only the token is here.
 */
interface InstanceIdResult {
    val token: String
}
