// Stand-in for Firebase (not served here): Firebase.storage stores files through the backend replacement's uploads.
package com.google.firebase

object Firebase
