/*
 * Pairs a User with its Prefecture; either may be null.
 */
package tg.unionpourlarepublique.smartunir.room.models

class UserWithPrefecture {
    var user: User? = null
    var prefecture: Prefecture? = null
}
