package com.alrilia.feature.home.search.filters

import search.DateFilter

/** The date filter of the search filters, as the filter sheets name it. */
typealias SearchDateFilter = DateFilter
