// Stand-in for Firebase's ktx entry point (com.google.firebase.ktx), written for this build: only the receiver of the
// dynamic-links extension (the served firebase-common-ktx would pull a newer play-services-basement).
package com.google.firebase.ktx

object Firebase
