package com.brametia.quotesgenerator.utils

object BuildConfigHelper{



         object  Api {
            /**
             * Declared as var, so the base URL can be reassigned at runtime.
             */
            var BASE_URL = "http://quotes-service.example/api/"
        }

}
