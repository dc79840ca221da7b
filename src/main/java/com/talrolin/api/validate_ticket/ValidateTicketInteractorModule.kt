/*
 * An empty Dagger module; including it adds no bindings to the graph.
 */
package com.talrolin.api.validate_ticket

import dagger.Module

@Module
class ValidateTicketInteractorModule
