// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads

class AdError(val errorMessage: String)
