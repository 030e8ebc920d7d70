package com.brametia.quotesgenerator.utils

object BuildConfigHelper{



         object  Api {
            /**
             * Declared as var, so the base URL can be reassigned at runtime. The quotes.base_url
             * setting, where the host gives one, points it at another quotes service.
             */
            var BASE_URL = System.getProperty("quotes.base_url") ?: "http://quotes-service.example/api/"
        }

}
