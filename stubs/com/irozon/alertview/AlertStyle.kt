// Stand-in for irozon's AlertView styles (the library is not served here).
package com.irozon.alertview

enum class AlertStyle { BOTTOM_SHEET }
